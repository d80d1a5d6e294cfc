package com.shuyu.textutillib.model;

/**
 * Stand-in for the rich-text library's topic entry: the topic that RichEditText inserts as "#name#".
 */
public class TopicModel {
    private String topicName;
    private String topicId;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
