// Stand-in for Sendbird Chat's internal SendSBCommand (com.sendbird.sdk:sendbird-chat, not served):
// a command sent on the chat socket; the in-process chat replacement has no socket.
package com.sendbird.android.internal.network.commands.ws;

public class SendSBCommand {}
