// Stand-in for ShareSDK (not served): a share platform; no client app is reachable here, so share() reports onError.
package cn.sharesdk.framework;

public abstract class Platform {
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener mListener;

    public abstract String getName();

    protected abstract String getClientPackage();

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(ShareParams params) {
        if (mListener != null) {
            mListener.onError(this, ACTION_SHARE,
                    new IllegalStateException(getName() + " client (" + getClientPackage() + ") not installed"));
        }
    }

    public static class ShareParams {
        private String imagePath;

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
