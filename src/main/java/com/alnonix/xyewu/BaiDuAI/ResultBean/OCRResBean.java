/*
 * Holds one WordsResultBean per recognised line, in reply order; the words_result_num count has no
 * field here.
 */
package com.alnonix.xyewu.BaiDuAI.ResultBean;

import java.util.List;

/**
 * Text recognition reply: {"words_result":[{"words":"…"},…],"words_result_num":n}.
 */
public class OCRResBean {

    private List<WordsResultBean> words_result;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {

        private String words;

        public String getWords() {
            return words;
        }
    }
}
