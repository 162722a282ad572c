// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which talks to its maker's service and is
// not served here: the result of a command (register, set-alias, ...). Nothing makes one here but a test.
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {
    private String command;
    private List<String> commandArguments;
    private long resultCode;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public void setCommandArguments(List<String> commandArguments) {
        this.commandArguments = commandArguments;
    }

    /** 0 is success. */
    public long getResultCode() {
        return resultCode;
    }

    public void setResultCode(long resultCode) {
        this.resultCode = resultCode;
    }
}
