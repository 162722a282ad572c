/*
 * Models a test as a three-level tree: the test holds a list of DetailsBean sections, each section
 * holds a list of QuestionsBean entries, and each question holds a list of OptionalAnswersBean
 * choices. Every level is a mutable bean whose list getters return the stored reference, so code
 * that adds to or edits a returned list changes this object directly. The nested classes are
 * static, so each level can be built on its own and attached through its setter. Counts and scores
 * sit next to the lists but are never recomputed from them here.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class OnlineTestContent {
    /**
     * The boxed Integer counts and scores read null, not 0, when never set, so unboxing them into
     * an int throws NullPointerException; id and testAnswerId are primitive and read 0 instead.
     */
    private Integer detailCount;
    /**
     * Null until setDetails runs; the getter returns this same list, not a copy.
     */
    private List<DetailsBean> details;
    private int id;
    private Integer reduceTimeCount;
    private int testAnswerId;
    private String testName;
    private Integer timeCountMinute;
    private Integer totalScore;

    public Integer getDetailCount() {
        return detailCount;
    }

    public void setDetailCount(Integer detailCount) {
        this.detailCount = detailCount;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getReduceTimeCount() {
        return reduceTimeCount;
    }

    public void setReduceTimeCount(Integer reduceTimeCount) {
        this.reduceTimeCount = reduceTimeCount;
    }

    public int getTestAnswerId() {
        return testAnswerId;
    }

    public void setTestAnswerId(int testAnswerId) {
        this.testAnswerId = testAnswerId;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public Integer getTimeCountMinute() {
        return timeCountMinute;
    }

    public void setTimeCountMinute(Integer timeCountMinute) {
        this.timeCountMinute = timeCountMinute;
    }

    public Integer getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(Integer totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * One section of the test; count and score are primitive ints that default to 0, while id and
     * type are boxed and default to null.
     */
    public static class DetailsBean {
        private int count;
        private Integer id;
        private String name;
        private List<QuestionsBean> questions;
        private int score;
        private Integer type;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        public void setQuestions(List<QuestionsBean> questions) {
            this.questions = questions;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        /**
         * Returns the section name, so code that turns a section into text shows its name; when
         * name was never set this returns null, and string concatenation then renders the text
         * null.
         */
        @Override
        public String toString() {
            return name;
        }

        /**
         * One question; answerRight defaults to false and fillCount and id to 0, while score and
         * userScore are boxed and read null until set, so a missing score stays distinguishable
         * from zero.
         */
        public static class QuestionsBean {
            private String answer;
            private boolean answerRight;
            private String content;
            private int fillCount;
            private int id;
            private String numTitle;
            private List<OptionalAnswersBean> optionalAnswers;
            /**
             * answer and realAnswer are separate strings, and answerRight is its own flag that is
             * not computed by comparing them here.
             */
            private String realAnswer;
            private Integer score;
            /**
             * userScore is a Float while score is an Integer, so a user score such as 2.5 fits
             * here but the question's own score holds whole numbers only.
             */
            private Float userScore;

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public boolean isAnswerRight() {
                return answerRight;
            }

            public void setAnswerRight(boolean answerRight) {
                this.answerRight = answerRight;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getFillCount() {
                return fillCount;
            }

            public void setFillCount(int fillCount) {
                this.fillCount = fillCount;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNumTitle() {
                return numTitle;
            }

            public void setNumTitle(String numTitle) {
                this.numTitle = numTitle;
            }

            public List<OptionalAnswersBean> getOptionalAnswers() {
                return optionalAnswers;
            }

            public void setOptionalAnswers(List<OptionalAnswersBean> optionalAnswers) {
                this.optionalAnswers = optionalAnswers;
            }

            public String getRealAnswer() {
                return realAnswer;
            }

            public void setRealAnswer(String realAnswer) {
                this.realAnswer = realAnswer;
            }

            public Integer getScore() {
                return score;
            }

            public void setScore(Integer score) {
                this.score = score;
            }

            public Float getUserScore() {
                return userScore;
            }

            public void setUserScore(Float userScore) {
                this.userScore = userScore;
            }

            /**
             * One selectable choice; hasChecked defaults to false, and the getter isHasChecked
             * makes bean introspection see a property named hasChecked.
             */
            public static class OptionalAnswersBean {
                private boolean hasChecked;
                private String optionalAnswer;

                public boolean isHasChecked() {
                    return hasChecked;
                }

                public void setHasChecked(boolean hasChecked) {
                    this.hasChecked = hasChecked;
                }

                public String getOptionalAnswer() {
                    return optionalAnswer;
                }

                public void setOptionalAnswer(String optionalAnswer) {
                    this.optionalAnswer = optionalAnswer;
                }
            }
        }
    }
}
