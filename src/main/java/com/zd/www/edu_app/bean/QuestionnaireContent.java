/*
 * Models a questionnaire as nested beans. The top level carries anonymous and finish flags, a url
 * and a QuestionnaireBean with an id and title. Its ContentsBeanX pairs a text string with a list
 * of ContentsBean questions, each having an id, a question string, an int type, a show flag, an
 * optional insertIndex, a QuestionnaireLogic and a list of OptionBean choices. Each option records
 * its value, an img string and imgId, a checked flag and an isOther flag. Reading goes top-down
 * through getQuestionnaire, getContents, getContents and then getOption.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class QuestionnaireContent {
    private boolean anonymous;
    private boolean finish;
    /**
     * A null questionnaire leaves nothing below it, so callers must check it before descending.
     */
    private QuestionnaireBean questionnaire;
    private String url;

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public QuestionnaireBean getQuestionnaire() {
        return questionnaire;
    }

    public void setQuestionnaire(QuestionnaireBean questionnaire) {
        this.questionnaire = questionnaire;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static class QuestionnaireBean {
        /**
         * This holds the wrapper, not the list. getContents here returns ContentsBeanX, and
         * calling getContents on that returns the List of ContentsBean, so two calls are needed to
         * reach the questions.
         */
        private ContentsBeanX contents;
        private Integer id;
        private String title;

        public ContentsBeanX getContents() {
            return contents;
        }

        public void setContents(ContentsBeanX contents) {
            this.contents = contents;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static class ContentsBeanX {
            /**
             * The list may be null or empty, and its order is kept as stored.
             */
            private List<ContentsBean> contents;
            private String text;

            public List<ContentsBean> getContents() {
                return contents;
            }

            public void setContents(List<ContentsBean> contents) {
                this.contents = contents;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public static class ContentsBean {
                private int id;
                /**
                 * This is a boxed Integer, so null means no insertIndex was given, which is
                 * distinct from 0.
                 */
                private Integer insertIndex;
                /**
                 * The QuestionnaireLogic is held by reference, and this bean never evaluates it.
                 */
                private QuestionnaireLogic logic;
                private List<OptionBean> option;
                private String question;
                /**
                 * show and type are primitives, so show reads false and type reads 0 when not set.
                 */
                private boolean show;
                private int type;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public Integer getInsertIndex() {
                    return insertIndex;
                }

                public void setInsertIndex(Integer insertIndex) {
                    this.insertIndex = insertIndex;
                }

                public QuestionnaireLogic getLogic() {
                    return logic;
                }

                public void setLogic(QuestionnaireLogic logic) {
                    this.logic = logic;
                }

                public List<OptionBean> getOption() {
                    return option;
                }

                public void setOption(List<OptionBean> option) {
                    this.option = option;
                }

                public String getQuestion() {
                    return question;
                }

                public void setQuestion(String question) {
                    this.question = question;
                }

                public boolean isShow() {
                    return show;
                }

                public void setShow(boolean show) {
                    this.show = show;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public static class OptionBean {
                    /**
                     * checked is a primitive boolean, so every option starts unchecked until
                     * setChecked changes it.
                     */
                    private boolean checked;
                    private String img;
                    /**
                     * imgId is boxed and may be null even when img is set, or the reverse, because
                     * the two are set separately.
                     */
                    private Integer imgId;
                    /**
                     * The getter isIsOther and the setter setIsOther both yield the bean property
                     * name isOther from this field.
                     */
                    private boolean isOther;
                    private String value;

                    public boolean isChecked() {
                        return checked;
                    }

                    public void setChecked(boolean checked) {
                        this.checked = checked;
                    }

                    public String getImg() {
                        return img;
                    }

                    public void setImg(String img) {
                        this.img = img;
                    }

                    public Integer getImgId() {
                        return imgId;
                    }

                    public void setImgId(Integer imgId) {
                        this.imgId = imgId;
                    }

                    public boolean isIsOther() {
                        return isOther;
                    }

                    public void setIsOther(boolean isOther) {
                        this.isOther = isOther;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                }
            }
        }
    }
}
