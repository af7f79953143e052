/*
 * Response model for one page of messages, wrapped as data.pageData.
 */
package com.rennemex.nuggets.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** /v1/user/message_list：某一类型的消息，分页 */
public class MessageBean extends BaseBean {

    private MessageData data;

    public MessageData getData() {
        return data;
    }

    public static class MessageData {
        private ArrayList<Message> pageData;

        public ArrayList<Message> getPageData() {
            return pageData;
        }

        /**
         * Serializable, so a message can travel as an Intent or Bundle extra; every field is a
         * String or a long, which Java serialization handles without extra work.
         */
        public static class Message implements Serializable {
            /**
             * The identifier is kept as a string.
             */
            private String msg_id;
            private String title;
            private String content;
            /** 发送时间，毫秒 */
            private long create_time;

            public String getMsg_id() {
                return msg_id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public long getCreate_time() {
                return create_time;
            }
        }
    }
}
