/*
 * Holds fixed display data as two enums: the reminder choices offered when adding a schedule
 * entry, and the recognition tools shown as tiles, each with a title, a one-line description and a
 * drawable resource id.
 */
package com.alnonix.xyewu.Util;

import com.alnonix.xyewu.R;

public class Constants {

    /**
     * Reminder options of AddDateActivity's grid, one cell each in this order.
     */
    public enum TimeEnum {
        TimeNo("不提醒"),
        Time5Min("5分钟后"),
        Time30Min("30分钟后"),
        Time1Hour("1小时后"),
        TimeDay("1天后"),
        Time3Day("3天后"),
        /**
         * TimeUser comes last; the schedule test picks cell 6 to get the own-time picker dialog.
         */
        TimeUser("自定义时间");

        /**
         * Label text for the option, read only through getDetial.
         */
        private String detial;

        TimeEnum(String detial) {
            this.detial = detial;
        }

        public String getDetial() {
            return detial;
        }
    }

    /**
     * The tools of ToolFragment's grid, one tile each in this order.
     */
    public enum CarGroupEnum {
        /**
         * Each tile carries its icon as an R.drawable id, so the referenced drawables must exist
         * in the app's resources.
         */
        GROUP_OCR_Camera("拍照取字", "拍照识别图片中的文字", R.drawable.tool_ocr_camera),
        GROUP_OCR_Png("图片取字", "识别相册图片中的文字", R.drawable.tool_ocr_png),
        GROUP_OCR_Sen("身份证识别", "识别身份证上的信息", R.drawable.tool_ocr_sen),
        GROUP_OCR_Card("名片识别", "识别名片上的联系方式", R.drawable.tool_ocr_card),
        GROUP_FAPIAO("发票识别", "识别发票上的信息", R.drawable.tool_fapiao),
        GROUP_ZXING("二维码识别", "扫描识别二维码的内容", R.drawable.tool_zxing);

        private String name;
        private String detail;
        private int img;

        CarGroupEnum(String name, String detail, int img) {
            this.name = name;
            this.detail = detail;
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public String getDetail() {
            return detail;
        }

        public int getImg() {
            return img;
        }
    }
}
