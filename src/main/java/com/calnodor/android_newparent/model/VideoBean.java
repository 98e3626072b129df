/*
 * Container for the nested DataBean, which is Serializable and holds one camera's title, device
 * id, stream address and port, all as strings.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;

/**
 * 监控摄像头
 */
public class VideoBean {

    public static class DataBean implements Serializable {
        private String device_title;
        private String deviceid;
        private String stream_addr;
        private String stream_port;

        public String getDevice_title() {
            return device_title;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public String getStream_addr() {
            return stream_addr;
        }

        public String getStream_port() {
            return stream_port;
        }
    }
}
