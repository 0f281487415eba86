/*
 * Adapts Android's View.OnClickListener to a Listener that also takes an integer source id. One
 * Listener can serve many views and tell their clicks apart by the id fixed when each adapter is
 * built.
 */
package com.torrorix.android.reliant.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
