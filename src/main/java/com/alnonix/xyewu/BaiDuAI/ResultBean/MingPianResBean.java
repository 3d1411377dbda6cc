/*
 * Holds a business card reply as nested objects. The field names equal the reply's upper-case
 * keys, so renaming a field stops its value from being filled.
 */
package com.alnonix.xyewu.BaiDuAI.ResultBean;

/**
 * Business card reply: {"words_result":{"NAME":"…","MOBILE":"…",…}}.
 */
public class MingPianResBean {

    private WordsResultBean words_result;

    public WordsResultBean getWords_result() {
        return words_result;
    }

    /**
     * Getters only; a key missing from the reply leaves its field null.
     */
    public static class WordsResultBean {

        private String NAME;
        private String MOBILE;
        private String TEL;
        private String EMAIL;
        private String COMPANY;
        private String ADDR;

        public String getNAME() {
            return NAME;
        }

        public String getMOBILE() {
            return MOBILE;
        }

        public String getTEL() {
            return TEL;
        }

        public String getEMAIL() {
            return EMAIL;
        }

        public String getCOMPANY() {
            return COMPANY;
        }

        public String getADDR() {
            return ADDR;
        }
    }
}
