// Stand-in for the OPPO push SDK (com.heytap.mcssdk), which talks to its maker's service and is not
// served here: a message the app's service hands on untouched.
package com.heytap.mcssdk.mode;

public class CommandMessage {
}
