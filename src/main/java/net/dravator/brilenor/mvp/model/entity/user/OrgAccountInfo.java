/*
 * Feeds a sectioned list adapter. Each row is built either as a header carrying a label or as a
 * wrapper around one Account, and SectionEntity holds the header flag and the wrapped item.
 * Account has getters for everything, but only initials and checked can be changed after loading,
 * so a list can group rows by letter and track which accounts are selected.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

/**
 * A row of the organisation's account list: either a header with an initial letter, or an
 * account in t.
 */
public class OrgAccountInfo extends SectionEntity<OrgAccountInfo.Account> implements Serializable {

    /**
     * Pass true for a header row; header is the label text for that row.
     */
    public OrgAccountInfo(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Wraps one account as a non-header row, with the account reachable through the superclass's t
     * field.
     */
    public OrgAccountInfo(Account account) {
        super(account);
    }

    /**
     * An account of (or a user found for) the organisation.
     */
    public static class Account implements Serializable {

        private long userId;
        private long orgId;
        private String nick;
        private String mobile;
        private String portrait;
        private String role;
        private String workUnit;
        /**
         * One of only two writable fields, so code can assign the grouping letter locally.
         */
        private String initials;
        private String inviters;
        /**
         * Read-only flag that stays false unless the source data sets it.
         */
        private boolean certification;
        /**
         * Selection state held locally; it defaults to false and changes only through setChecked.
         */
        private boolean checked;

        public long getUserId() {
            return userId;
        }

        public long getOrgId() {
            return orgId;
        }

        public String getNick() {
            return nick;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getRole() {
            return role;
        }

        public String getWorkUnit() {
            return workUnit;
        }

        public String getInitials() {
            return initials;
        }

        public void setInitials(String initials) {
            this.initials = initials;
        }

        public String getInviters() {
            return inviters;
        }

        public boolean isCertification() {
            return certification;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
