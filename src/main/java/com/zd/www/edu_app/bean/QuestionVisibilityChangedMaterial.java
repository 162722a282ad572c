/*
 * Bundles three boolean flags and one jump-logic entry for a single question so they travel
 * together as one object; the flags start false and jump starts null.
 */
package com.zd.www.edu_app.bean;

//题目可见改变时需要的相关素材对象
public class QuestionVisibilityChangedMaterial
{
    private boolean jumpLogicContainVisibility;
    private boolean relatedByOtherQuestionShowLogic;
    private boolean needSetVisibilityChangedListener;

    /**
     * jump reuses the LogicBean type from QuestionnaireLogic; setJump stores the reference it is
     * given, so edits made elsewhere to that LogicBean show up here too.
     */
    private QuestionnaireLogic.LogicBean jump;

    public boolean isJumpLogicContainVisibility()
    {
        return jumpLogicContainVisibility;
    }

    public void setJumpLogicContainVisibility(boolean jumpLogicContainVisibility)
    {
        this.jumpLogicContainVisibility = jumpLogicContainVisibility;
    }

    public boolean isRelatedByOtherQuestionShowLogic()
    {
        return relatedByOtherQuestionShowLogic;
    }

    public void setRelatedByOtherQuestionShowLogic(boolean relatedByOtherQuestionShowLogic)
    {
        this.relatedByOtherQuestionShowLogic = relatedByOtherQuestionShowLogic;
    }

    public boolean isNeedSetVisibilityChangedListener()
    {
        return needSetVisibilityChangedListener;
    }

    public void setNeedSetVisibilityChangedListener(boolean needSetVisibilityChangedListener)
    {
        this.needSetVisibilityChangedListener = needSetVisibilityChangedListener;
    }

    public QuestionnaireLogic.LogicBean getJump()
    {
        return jump;
    }

    public void setJump(QuestionnaireLogic.LogicBean jump)
    {
        this.jump = jump;
    }
}
