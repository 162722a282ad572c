/*
 * Wraps a result as two independent boolean flags and a possibly null list of BaseStruct values;
 * the field names isFail and isOk yield getters isIsFail and isIsOk, and both flags can be true or
 * false at once.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class QualityPublicPublishResult
{
    private boolean isFail;
    private boolean isOk;
    private List<BaseStruct> values;

    public boolean isIsFail()
    {
        return isFail;
    }

    public void setIsFail(boolean isFail)
    {
        this.isFail = isFail;
    }

    public boolean isIsOk()
    {
        return isOk;
    }

    public void setIsOk(boolean isOk)
    {
        this.isOk = isOk;
    }

    public List<BaseStruct> getValues()
    {
        return values;
    }

    public void setValues(List<BaseStruct> values)
    {
        this.values = values;
    }
}
