package com.amazonaws.services.sns;

import com.amazonaws.AmazonClientException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for Amazon SNS (Simple Notification Service), whose Android SDK (aws-android-sdk-sns)
 * is not served here. It answers, in this process, the SNS actions the app's PushManager calls —
 * CreatePlatformEndpoint, SetEndpointAttributes (Enabled), CreateTopic, Subscribe, Unsubscribe —
 * with plain arguments in place of the request objects, and keeps the endpoints, topics and
 * subscriptions. Topics are known by their name, which the app also gives as the topic's ARN.
 */
public class SnsService {

    /**
     * Endpoint ARN by platform application ARN + device token.
     */
    private static final Map<String, String> endpoints = new HashMap<>();
    private static final Map<String, Boolean> endpointsEnabled = new HashMap<>();
    private static final Set<String> topics = new HashSet<>();
    /**
     * Topic ARN and endpoint by subscription ARN.
     */
    private static final Map<String, String[]> subscriptions = new LinkedHashMap<>();

    private SnsService() {
    }

    /**
     * As SNS, the same token of the same application gets the same endpoint again.
     *
     * @return the endpoint ARN, "arn:aws:sns:...:endpoint/GCM/<app>/<id>"
     */
    public static synchronized String createPlatformEndpoint(String platformApplicationArn, String token) {
        String key = platformApplicationArn + " " + token;
        if (!endpoints.containsKey(key)) {
            String endpointArn = platformApplicationArn.replace(":app/", ":endpoint/") + "/" + UUID.randomUUID();
            endpoints.put(key, endpointArn);
            endpointsEnabled.put(endpointArn, true);
        }
        return endpoints.get(key);
    }

    public static synchronized void setEndpointEnabled(String endpointArn, boolean enabled) {
        // An unknown endpoint ARN is simply recorded here; SNS rejects SetEndpointAttributes for
        // an endpoint that does not exist.
        endpointsEnabled.put(endpointArn, enabled);
    }

    /**
     * As SNS, a topic that exists already is given back unchanged.
     *
     * @return the topic's ARN (its name here)
     */
    public static synchronized String createTopic(String name) {
        topics.add(name);
        return name;
    }

    /**
     * As SNS, subscribing an endpoint to a topic it is subscribed to gives the same subscription.
     *
     * @return the subscription ARN
     * @throws AmazonClientException when the topic does not exist
     */
    public static synchronized String subscribe(String topicArn, String protocol, String endpoint) {
        if (!topics.contains(topicArn)) {
            throw new AmazonClientException("Topic does not exist: " + topicArn);
        }
        for (Map.Entry<String, String[]> subscription : subscriptions.entrySet()) {
            if (subscription.getValue()[0].equals(topicArn) && subscription.getValue()[1].equals(endpoint)) {
                return subscription.getKey();
            }
        }
        String subscriptionArn = topicArn + ":" + UUID.randomUUID();
        subscriptions.put(subscriptionArn, new String[]{topicArn, endpoint});
        return subscriptionArn;
    }

    public static synchronized void unsubscribe(String subscriptionArn) {
        subscriptions.remove(subscriptionArn);
    }

    /**
     * @return the topics the endpoint is subscribed to now
     */
    public static synchronized Set<String> getSubscribedTopics(String endpoint) {
        Set<String> subscribedTopics = new HashSet<>();
        for (String[] subscription : subscriptions.values()) {
            if (subscription[1].equals(endpoint)) {
                subscribedTopics.add(subscription[0]);
            }
        }
        return subscribedTopics;
    }
}
