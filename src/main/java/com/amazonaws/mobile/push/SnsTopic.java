package com.amazonaws.mobile.push;

/**
 * One Amazon SNS topic the device subscribes to or unsubscribes from: its name and its ARN.
 */
public class SnsTopic {

    /**
     * Subscriptions are saved under the topic ARN; the name is only used in log lines.
     */
    private final String topicName;
    private final String topicArn;

    public SnsTopic(String topicName, String topicArn) {
        this.topicName = topicName;
        this.topicArn = topicArn;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicArn() {
        return topicArn;
    }
}
