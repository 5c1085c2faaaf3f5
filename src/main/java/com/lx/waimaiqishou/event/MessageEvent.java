/*
 * EventBus payload in which every field is final and set only by the nine-argument constructor.
 * Senders must pass a value for each slot, null included, and subscribers dispatch on messageType,
 * reading only the keywords that type uses.
 */
package com.lx.waimaiqishou.event;

/**
 * EventBus message: a type code and up to eight string values.
 * Types: 1 profile/login done, 2 bank card chosen (keyWord1 name, keyWord2 number, keyWord3 id)
 * or added, 3 order lists reload.
 */
public class MessageEvent {

    /**
     * Subscribers compare it with int codes; Order4Fragment reloads only on 3.
     */
    private final int messageType;
    private final String keyWord1;
    private final String keyWord2;
    private final String keyWord3;
    private final String keyWord4;
    private final String keyWord5;
    private final String keyWord6;
    private final String keyWord7;
    private final String keyWord8;

    /**
     * Arguments map in order to keyWord1 through keyWord8. For example, a chosen-card event is (2,
     * name, number, id) followed by five unused slots.
     */
    public MessageEvent(int messageType, String keyWord1, String keyWord2, String keyWord3, String keyWord4,
                        String keyWord5, String keyWord6, String keyWord7, String keyWord8) {
        this.messageType = messageType;
        this.keyWord1 = keyWord1;
        this.keyWord2 = keyWord2;
        this.keyWord3 = keyWord3;
        this.keyWord4 = keyWord4;
        this.keyWord5 = keyWord5;
        this.keyWord6 = keyWord6;
        this.keyWord7 = keyWord7;
        this.keyWord8 = keyWord8;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getKeyWord1() {
        return keyWord1;
    }

    public String getKeyWord2() {
        return keyWord2;
    }

    public String getKeyWord3() {
        return keyWord3;
    }

    public String getKeyWord4() {
        return keyWord4;
    }

    public String getKeyWord5() {
        return keyWord5;
    }

    public String getKeyWord6() {
        return keyWord6;
    }

    public String getKeyWord7() {
        return keyWord7;
    }

    public String getKeyWord8() {
        return keyWord8;
    }
}
