/*
 * Tool grid screen. showGridView fills a GridView with one tile per Constants.CarGroupEnum value.
 * Tapping a tile checks the network, may show an ad, then calls doBean. doBean records the chosen
 * value in mChosEnum, requests the needed permission, and gets an image from the gallery or
 * camera, or a code from the QR scanner. For images, baiduAI switches on mChosEnum to send the
 * file to AIUtils with the matching key type, parses the JSON reply into text with Gson, and opens
 * a result activity. mChosEnum is the state these asynchronous callbacks share, so doBean must set
 * it before baiduAI runs.
 */
package com.alnonix.xyewu.Fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alnonix.xyewu.AD.ADSDK;
import com.alnonix.xyewu.AD.MyApp;
import com.alnonix.xyewu.Activity.BaiDuOcrResultActivity;
import com.alnonix.xyewu.Activity.ResultActivitySen;
import com.alnonix.xyewu.BaiDuAI.AIUtils;
import com.alnonix.xyewu.BaiDuAI.ResultBean.MingPianResBean;
import com.alnonix.xyewu.BaiDuAI.ResultBean.OCRResBean;
import com.alnonix.xyewu.BaiDuAI.ResultBean.ShenFenResBean;
import com.alnonix.xyewu.Bean.SQL.HistoryBeanSqlUtil;
import com.alnonix.xyewu.R;
import com.alnonix.xyewu.Util.Constants;
import com.alnonix.xyewu.Util.LayoutDialogUtil;
import com.alnonix.xyewu.Util.RandomUtil;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 实用工具fragment-首页-
 */
public class ToolFragment extends Fragment {

    private static final int REQUEST_CODE = 1891;
    private Activity mActivity;
    private Context mContext;

    TitleBarView mIdTitleBar;
    GridView mIdGridview;
    private Intent mIntent;
    /**
     * Holds every CarGroupEnum value, taken in showGridView. The adapter's count and the tile
     * order both come from this array.
     */
    private Constants.CarGroupEnum[] mGroupEnumList;
    /**
     * The feature picked by the last tile tap. baiduAI and the result titles read it after the
     * asynchronous image callbacks return.
     */
    private Constants.CarGroupEnum mChosEnum;
    private String mFilePath;

    public ToolFragment() {
    }

    public ToolFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        // Replaces any constructor Context with the host activity. The adapter, Glide, the
        // permission requests and every intent all use mContext.
        this.mContext = activity;
    }

    public Activity getMyActivity() {
        return this.mActivity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tool, null);
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdGridview = view.findViewById(R.id.id_gridview);
        // showGridView dereferences mIdGridview, so it must run after the findViewById above.
        showGridView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void showGridView() {
        // values() returns the constants in declaration order, and that order becomes the order of
        // the tiles.
        mGroupEnumList = Constants.CarGroupEnum.values();
        /**
             * 重点，对gridview添加adapter
             */
        mIdGridview.setAdapter(new MyGridviewAdapter());
    }

    private class MyGridviewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One tile per enum constant. getView indexes mGroupEnumList by position directly and
            // does not go through getItem or getItemId.
            return mGroupEnumList.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each tile shows the enum's name, its detail text and its image. Glide loads the
            // image asynchronously into mIdImg.
            View view = View.inflate(mContext, R.layout.item_home, null);
            ImageView mIdImg = view.findViewById(R.id.id_img);
            TextView mIdName = view.findViewById(R.id.id_name);
            TextView mIdDetail = view.findViewById(R.id.id_detail);
            // Declared final so the click listener below can capture the enum for this tile.
            final Constants.CarGroupEnum groupEnum = mGroupEnumList[position];
            mIdName.setText(groupEnum.getName());
            mIdDetail.setText(groupEnum.getDetail());
            Glide.with(mContext).load(groupEnum.getImg()).into(mIdImg);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ADSDK reports no network, the tap is refused with a warning before any
                    // ad or permission step.
                    if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
                        ToastUtil.warning("请先打开网络");
                        return;
                    }
                    // When ADSDK.mIsGDT is true, the feature starts at once. Otherwise an ad
                    // appears only when RandomUtil.getRandomNum(1, 6) returns 3. In that case
                    // doBean runs from the ad's finish callback whatever its isWeb value is, so
                    // the feature still starts after the ad.
                    if (ADSDK.mIsGDT) {
                        doBean(groupEnum);
                    } else {
                        if (RandomUtil.getRandomNum(1, 6) == 3) {
                            ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isWeb) {
                                    doBean(groupEnum);
                                }
                            });
                        } else {
                            doBean(groupEnum);
                        }
                    }


                }
            });
            return view;
        }
    }

    /**
     * mChosEnum is saved first because baiduAI reads it later, inside the image callbacks.
     * GROUP_OCR_Png asks for storage permission and picks one gallery image. GROUP_ZXING asks for
     * camera permission and scans a code. Every other value asks for camera permission and takes a
     * photo. If permission is refused, isOpen is false and the flow ends without a message.
     */
    private void doBean(Constants.CarGroupEnum groupEnum) {
        mChosEnum = groupEnum;
        if (groupEnum.equals(Constants.CarGroupEnum.GROUP_OCR_Png)) {
            YYPerUtils.sdMIThree(mContext, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
                @Override
                public void result(boolean isOpen, String action) {
                    if (isOpen) {
                        // chosePic is asked for one picture. The path of the first Photo in the
                        // list goes to baiduAI, and cancelling does nothing.
                        YYChoseSDK.getInstance(mContext).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                            @Override
                            public void onResult(ArrayList<Photo> list, boolean isSuccess) {
                                baiduAI(list.get(0).path);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            });

        } else if (groupEnum.equals(Constants.CarGroupEnum.GROUP_ZXING)) {
            YYPerUtils.cameraThree(mContext, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
                @Override
                public void result(boolean isOpen, String action) {
                    if (isOpen) {
                        ZxingSdk.getInstance(mContext).startScan(true, new ZxingSdk.OnZxingResultListener() {
                            @Override
                            public void result(final String zxingcode) {
                                // An empty or null scan result gives a warning. Otherwise the text
                                // appears in a dialog whose confirm button copies it to the
                                // clipboard and confirms with a toast.
                                if (TextUtils.isEmpty(zxingcode)) {
                                    ToastUtil.warning("二维码识别失败！");
                                } else {
                                    LayoutDialogUtil.showSureDialog(mContext, "二维码识别结果", zxingcode, true, true, "返回", "复制到剪切板", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean isSure) {
                                            if (isSure) {
                                                // 获取系统的ClipboardManager
                                                // 服务
                                                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                //将文本内容放到系统剪贴板里。
                                                cm.setText(zxingcode);
                                                ToastUtil.success("已复制到剪切板！");
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        } else {
            YYPerUtils.cameraThree(mContext, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
                @Override
                public void result(boolean isOpen, String action) {
                    if (isOpen) {

                        // The photo taken by the camera takes the same route as a gallery pick:
                        // the first Photo's path goes to baiduAI.
                        YYChoseSDK.getInstance(mContext).camera(new YYChoseSDK.OnSelectListener() {
                            @Override
                            public void onResult(ArrayList<Photo> list, boolean isSuccess) {
                                baiduAI(list.get(0).path);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Reached only with an image path from a gallery pick or a photo. The switch on mChosEnum
     * chooses the AIUtils key type and how the JSON reply becomes text. Values without a case,
     * such as GROUP_ZXING, fall to default and nothing happens.
     */
    private void baiduAI(final String imagePath) {

        switch (mChosEnum) {
            // Camera OCR and gallery OCR share this branch, with the OCR key type and the same
            // parsing.
            case GROUP_OCR_Camera:
            case GROUP_OCR_Png: {
                //拍照取字(相机拍摄/本地图库)
                AIUtils.getInstance().startAI(AIUtils.APPKeyType.OCR, imagePath, new AIUtils.OnAIResultListener() {
                    @Override
                    public void result(boolean isSuccess, String result, AIUtils.APPKeyType appKeyType) {
                        Log.d("ToolFragment", "拍照取字:\n" + result);

                        // Any parse failure throws into the catch, which shows the error toast.
                        // This covers a null reply, because Gson then returns null, and a reply
                        // without a words_result list, because the loop then dereferences null.
                        try {
                            Gson gson = new Gson();
                            OCRResBean res = gson.fromJson(result, OCRResBean.class);
                            List<OCRResBean.WordsResultBean> words_result = res.getWords_result();//识别后的文字

                            // Each recognised line is appended with a trailing newline, and trim
                            // later drops the last one. For lines A and B the result extra is
                            // "A\nB".
                            StringBuffer buffer = new StringBuffer();
                            for (OCRResBean.WordsResultBean words_result_ : words_result) {
                                buffer.append(words_result_.getWords());
                                buffer.append("\n");
                            }

                            // The title is the feature name plus a fixed suffix. The activity also
                            // receives the joined text and the original image path.
                            Intent intent = new Intent(mContext, BaiDuOcrResultActivity.class);
                            intent.putExtra("title", mChosEnum.getName() + "结果");
                            intent.putExtra("result", buffer.toString().trim());
                            intent.putExtra("imgPath", imagePath);
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.err("识别失败！");
                        }
                    }
                });
                break;
            }
            case GROUP_OCR_Sen: {
                //身份证识别
                AIUtils.getInstance().startAI(AIUtils.APPKeyType.ShenFen, imagePath, new AIUtils.OnAIResultListener() {
                    @Override
                    public void result(boolean isSuccess, String result, AIUtils.APPKeyType appKeyType) {
                        Log.d("ToolFragment", "身份证识别:\n" + result);

                        try {
                            // Six ID-card fields are read in a fixed order, each becoming a label
                            // followed by the recognised words on its own line. Any exception
                            // while reading them jumps to the catch before startActivity, so no
                            // partial text is ever shown.
                            ShenFenResBean res = new Gson().fromJson(result, ShenFenResBean.class);
                            ShenFenResBean.WordsResultBean words_result = res.getWords_result();//识别后的文字

                            StringBuffer buffer = new StringBuffer();
                            buffer.append("姓名：" + words_result.get姓名().getWords()).append("\n");
                            buffer.append("民族：" + words_result.get民族().getWords()).append("\n");
                            buffer.append("性别：" + words_result.get性别().getWords()).append("\n");
                            buffer.append("出生：" + words_result.get出生().getWords()).append("\n");
                            buffer.append("号码：" + words_result.get公民身份号码().getWords()).append("\n");
                            buffer.append("地址：" + words_result.get住址().getWords()).append("\n");


                            Intent intent = new Intent(mContext, BaiDuOcrResultActivity.class);
                            intent.putExtra("title", mChosEnum.getName() + "结果");
                            intent.putExtra("result", buffer.toString().trim());
                            intent.putExtra("imgPath", imagePath);
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.err("识别失败！");
                        }
                    }
                });
                break;
            }
            case GROUP_OCR_Card: {
                //名片识别
                AIUtils.getInstance().startAI(AIUtils.APPKeyType.MingPian, imagePath, new AIUtils.OnAIResultListener() {
                    @Override
                    public void result(boolean isSuccess, String result, AIUtils.APPKeyType appKeyType) {
                        Log.d("ToolFragment", "名片识别:\n" + result);

                        try {
                            Gson gson = new Gson();
                            MingPianResBean res = gson.fromJson(result, MingPianResBean.class);
                            MingPianResBean.WordsResultBean words_result = res.getWords_result();//名片的文字信息

                            StringBuffer buffer = new StringBuffer();
                            // The card getters are joined straight into labelled lines, with no
                            // getWords call, in the same one-field-per-line layout as the ID-card
                            // branch.
                            buffer.append("姓名：" + words_result.getNAME()).append("\n");
                            buffer.append("手机：" + words_result.getMOBILE()).append("\n");
                            buffer.append("固话：" + words_result.getTEL()).append("\n");
                            buffer.append("邮箱：" + words_result.getEMAIL()).append("\n");
                            buffer.append("公司：" + words_result.getCOMPANY()).append("\n");
                            buffer.append("地址：" + words_result.getADDR()).append("\n");


                            Intent intent = new Intent(mContext, BaiDuOcrResultActivity.class);
                            intent.putExtra("title", mChosEnum.getName() + "结果");
                            intent.putExtra("result", buffer.toString().trim());
                            intent.putExtra("imgPath", imagePath);
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.err("识别失败！");
                        }
                    }
                });
                break;
            }
            case GROUP_FAPIAO: {
                //发票识别
                AIUtils.getInstance().startAI(AIUtils.APPKeyType.FaPiao, imagePath, new AIUtils.OnAIResultListener() {
                    @Override
                    public void result(boolean isSuccess, String result, AIUtils.APPKeyType appKeyType) {
                        Log.d("ToolFragment", "发票识别:\n" + result);

                        // Only this branch checks isSuccess. On failure it stops with the error
                        // toast before saving anything or starting an activity.
                        if (!isSuccess) {
                            ToastUtil.err("识别失败！");
                            return;
                        }
                        try {
                            //保存记录
                            HistoryBeanSqlUtil.getInstance().saveResult(imagePath, result);

                            Intent intent = new Intent(mContext, ResultActivitySen.class);
                            intent.putExtra("imgPath", imagePath);
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.err("识别失败！");
                        }
                    }
                });
                break;
            }
            default:
                break;
        }

    }


}
