// Stand-in for Acp's com.mylhyl.acp.AcpOptions: the permissions to ask for and the texts of the
// rationale and refusal dialogs.
package com.mylhyl.acp;

public class AcpOptions {

    final String[] permissions;
    final String rationalMessage;
    final String rationalBtn;
    final String deniedMessage;
    final String deniedCloseBtn;
    final String deniedSettingBtn;

    private AcpOptions(Builder builder) {
        permissions = builder.permissions;
        rationalMessage = builder.rationalMessage;
        rationalBtn = builder.rationalBtn;
        deniedMessage = builder.deniedMessage;
        deniedCloseBtn = builder.deniedCloseBtn;
        deniedSettingBtn = builder.deniedSettingBtn;
    }

    public static class Builder {
        private String[] permissions = new String[0];
        /**
         * Both messages start as null here, so neither dialog appears unless a message is set.
         * Acp's own builder fills them with default texts.
         */
        private String rationalMessage;
        private String rationalBtn = "OK";
        private String deniedMessage;
        private String deniedCloseBtn = "Close";
        private String deniedSettingBtn = "Settings";

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setRationalMessage(String message) {
            this.rationalMessage = message;
            return this;
        }

        public Builder setRationalBtn(String text) {
            this.rationalBtn = text;
            return this;
        }

        public Builder setDeniedMessage(String message) {
            this.deniedMessage = message;
            return this;
        }

        public Builder setDeniedCloseBtn(String text) {
            this.deniedCloseBtn = text;
            return this;
        }

        public Builder setDeniedSettingBtn(String text) {
            this.deniedSettingBtn = text;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(this);
        }
    }
}
