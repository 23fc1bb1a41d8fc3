/*
 * Fluent option set for the QR-code image dialog. The Builder records which actions are enabled
 * and the listeners for sharing and for decoded text, and build wraps that same Builder instance
 * in a new holder. Because the holder keeps the Builder itself rather than a copy, later setter
 * calls on the Builder are visible through getBuilder.
 */
package com.dravator.xinhuasdk.qrcode;

public class DialogBuilderHolder
{
    protected Builder builder;

    /**
     * Private, so build is the only way to obtain a holder from outside this class.
     */
    private DialogBuilderHolder()
    {
    }

    public Builder getBuilder()
    {
        return builder;
    }

    public void setBuilder(Builder builder)
    {
        this.builder = builder;
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    /**
     * All flags start false and both listeners start null until a setter runs; each setter returns
     * this so calls can be chained.
     */
    public static class Builder
    {
        protected boolean saveEnabled;
        protected boolean analyzeEnabled;
        protected boolean shareEnabled;
        protected boolean cancelEnabled;
        protected boolean longPressEnabled;
        protected AnalyzeListener analyzeListener;
        protected ShareListener shareListener;

        public boolean isLongPressEnabled()
        {
            return longPressEnabled;
        }

        public Builder longPressEnabled(boolean longPressEnabled)
        {
            this.longPressEnabled = longPressEnabled;
            return this;
        }

        public boolean isSaveEnabled()
        {
            return saveEnabled;
        }

        public Builder saveEnabled(boolean saveEnabled)
        {
            this.saveEnabled = saveEnabled;
            return this;
        }

        public boolean isAnalyzeEnabled()
        {
            return analyzeEnabled;
        }

        public Builder analyzeEnabled(boolean analyzeEnabled)
        {
            this.analyzeEnabled = analyzeEnabled;
            return this;
        }

        public boolean isShareEnabled()
        {
            return shareEnabled;
        }

        public Builder shareEnabled(boolean shareEnabled)
        {
            this.shareEnabled = shareEnabled;
            return this;
        }

        public boolean isCancelEnabled()
        {
            return cancelEnabled;
        }

        public Builder cancelEnabled(boolean cancelEnabled)
        {
            this.cancelEnabled = cancelEnabled;
            return this;
        }

        public AnalyzeListener getAnalyzeListener()
        {
            return analyzeListener;
        }

        public Builder analyzeListener(AnalyzeListener analyzeListener)
        {
            this.analyzeListener = analyzeListener;
            return this;
        }

        public ShareListener getShareListener()
        {
            return shareListener;
        }

        public Builder shareListener(ShareListener shareListener)
        {
            this.shareListener = shareListener;
            return this;
        }

        public DialogBuilderHolder build()
        {
            DialogBuilderHolder holder = new DialogBuilderHolder();
            holder.setBuilder(this);
            return holder;
        }
    }

    /**
     * In QrCodeDialog this receives the text decoded from the image, not the image source.
     */
    public interface AnalyzeListener
    {
        void onAnalyze(String content);
    }

    /**
     * In QrCodeDialog this receives the dialog's content string, the image URL or data URI.
     */
    public interface ShareListener
    {
        void onShare(String content);
    }

}
