/*
 * Groups a show-logic type code with two lists of LogicBean conditions, one for showing and one
 * for jumping; each condition names a question, a condition code and pipe-separated choice
 * strings.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

//填答逻辑对象，包含了展示逻辑，跳转逻辑
public class QuestionnaireLogic
{
    /**
     * showLogicType is a nullable Integer, so switch on it only after a null check; switching on a
     * null Integer throws NullPointerException.
     */
    private Integer showLogicType;//展示逻辑类型 0:全不符合，1:显示（隐藏），2:有一项符合,3:全部符合
    private List<LogicBean> showLogic;
    private List<LogicBean> jumpLogic;
    public Integer getShowLogicType()
    {
        return showLogicType;
    }

    public void setShowLogicType(Integer showLogicType)
    {
        this.showLogicType = showLogicType;
    }

    public List<LogicBean> getShowLogic()
    {
        return showLogic;
    }

    public void setShowLogic(List<LogicBean> showLogic)
    {
        this.showLogic = showLogic;
    }

    public List<LogicBean> getJumpLogic()
    {
        return jumpLogic;
    }

    public void setJumpLogic(List<LogicBean> jumpLogic)
    {
        this.jumpLogic = jumpLogic;
    }

    public static class LogicBean {

        /**
         * These fields have no access modifier, so other classes in this package can read or write
         * them directly, bypassing the accessors.
         */
        int question;//所关联的题目id
        Integer condition;//条件对象，和题目id 一一对应
        /**
         * To split grades or options on the pipe, escape it: String.split takes a regular
         * expression, so "1|2".split("|") breaks the text into single characters, while
         * split("\\|") gives 1 and 2.
         */
        String grades;//选中的答题选项（多项中间用|分隔）
        String options;//补充项相关输入条件（多个中间用|分隔）

        public String getOptions()
        {
            return options;
        }

        public void setOptions(String options)
        {
            this.options = options;
        }

        public String getGrades()
        {
            return grades;
        }

        public void setGrades(String grades)
        {
            this.grades = grades;
        }

        public int getQuestion()
        {
            return question;
        }

        public void setQuestion(int question)
        {
            this.question = question;
        }

        public Integer getCondition()
        {
            return condition;
        }

        public void setCondition(Integer condition)
        {
            this.condition = condition;
        }
    }
}
