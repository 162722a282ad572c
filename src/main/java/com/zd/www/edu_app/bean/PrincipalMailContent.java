/*
 * Wraps a single ValueBean that holds one mail's full detail: its content and reply text, sender
 * contact fields, the can_entrust and show_content flags, a belong_mailbox number and a list of
 * AdditionalInformation entries. Each AdditionalInformation is a titled field with an int type, a
 * stored value and TextValueBean options. Data enters only through setters and leaves through
 * getters. No method computes anything, so the meaning of the flags and type codes is left to
 * whatever reads them.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class PrincipalMailContent {
    /**
     * The outer object holds nothing else, so a null value means no detail is present, and callers
     * must null-check getValue() before dereferencing it.
     */
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    public static class ValueBean {
        /**
         * The list reference is stored as given. It may be null or empty, and its order is
         * whatever the setter received.
         */
        private List<AdditionalInformation> additional_information;
        /**
         * belong_mailbox is held as a bare int, not as an object reference, and reads 0 when
         * unset.
         */
        private int belong_mailbox;
        /**
         * can_entrust and show_content are primitive booleans, so a missing value reads false.
         */
        private boolean can_entrust;
        private String content;
        private String edit_reply_name;
        private int id;
        /**
         * reply_content, reply_type_text and edit_reply_name are independent strings, and nothing
         * here requires them to be set together.
         */
        private String reply_content;
        private String reply_type_text;
        /**
         * All sender fields (contact address, email, home address, identity type text, ip, name,
         * postal code and tel) are free text with no format checks.
         */
        private String sender_contact_address;
        private String sender_email;
        private String sender_home_address;
        private String sender_identity_type_text;
        private String sender_ip;
        private String sender_name;
        private String sender_postal_code;
        private String sender_tel;
        private boolean show_content;

        public List<AdditionalInformation> getAdditional_information() {
            return additional_information;
        }

        public void setAdditional_information(List<AdditionalInformation> additional_information) {
            this.additional_information = additional_information;
        }

        public int getBelong_mailbox() {
            return belong_mailbox;
        }

        public void setBelong_mailbox(int belong_mailbox) {
            this.belong_mailbox = belong_mailbox;
        }

        public boolean isCan_entrust() {
            return can_entrust;
        }

        public void setCan_entrust(boolean can_entrust) {
            this.can_entrust = can_entrust;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getEdit_reply_name() {
            return edit_reply_name;
        }

        public void setEdit_reply_name(String edit_reply_name) {
            this.edit_reply_name = edit_reply_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReply_content() {
            return reply_content;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }

        public String getReply_type_text() {
            return reply_type_text;
        }

        public void setReply_type_text(String reply_type_text) {
            this.reply_type_text = reply_type_text;
        }

        public String getSender_contact_address() {
            return sender_contact_address;
        }

        public void setSender_contact_address(String sender_contact_address) {
            this.sender_contact_address = sender_contact_address;
        }

        public String getSender_email() {
            return sender_email;
        }

        public void setSender_email(String sender_email) {
            this.sender_email = sender_email;
        }

        public String getSender_home_address() {
            return sender_home_address;
        }

        public void setSender_home_address(String sender_home_address) {
            this.sender_home_address = sender_home_address;
        }

        public String getSender_identity_type_text() {
            return sender_identity_type_text;
        }

        public void setSender_identity_type_text(String sender_identity_type_text) {
            this.sender_identity_type_text = sender_identity_type_text;
        }

        public String getSender_ip() {
            return sender_ip;
        }

        public void setSender_ip(String sender_ip) {
            this.sender_ip = sender_ip;
        }

        public String getSender_name() {
            return sender_name;
        }

        public void setSender_name(String sender_name) {
            this.sender_name = sender_name;
        }

        public String getSender_postal_code() {
            return sender_postal_code;
        }

        public void setSender_postal_code(String sender_postal_code) {
            this.sender_postal_code = sender_postal_code;
        }

        public String getSender_tel() {
            return sender_tel;
        }

        public void setSender_tel(String sender_tel) {
            this.sender_tel = sender_tel;
        }

        public boolean isShow_content() {
            return show_content;
        }

        public void setShow_content(boolean show_content) {
            this.show_content = show_content;
        }

        /**
         * One extra field: title labels it, type is an int code whose range nothing here
         * restricts, and value holds the stored text. options lists the choices as TextValueBean
         * entries and stays null when never set.
         */
        public static class AdditionalInformation {
            private List<TextValueBean> options;
            private String title;
            private int type;
            private String value;

            public List<TextValueBean> getOptions() {
                return options;
            }

            public void setOptions(List<TextValueBean> options) {
                this.options = options;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
