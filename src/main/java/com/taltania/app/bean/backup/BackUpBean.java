/*
 * Plain mutable holder of public fields, with no behaviour or checks.
 */
package com.taltania.app.bean.backup;

public class BackUpBean{
    public boolean isCheck;
    public String mnemonic;
    public int randomMnePos;
    public boolean correct;
}
