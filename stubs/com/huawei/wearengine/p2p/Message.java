// Stand-in for the Huawei Wear Engine SDK and the watch, used because the SDK is not served by any registry.
package com.huawei.wearengine.p2p;

public class Message {
    private final String description;
    private final byte[] data;

    private Message(String description, byte[] data) {
        this.description = description;
        this.data = data;
    }

    /** The payload; an empty array if none was set. */
    public byte[] getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public static class Builder {
        private String description;
        private byte[] data = new byte[0];

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setPayload(byte[] data) {
            this.data = data == null ? new byte[0] : data.clone();
            return this;
        }

        public Message build() {
            return new Message(description, data);
        }
    }
}
