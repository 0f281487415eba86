/*
 * Lets a dialog fragment be shown through commitAllowingStateLoss, so adding it does not throw
 * after the host has saved its state; sitting in this package gives it access to DialogFragment's
 * package-level flags.
 */
package androidx.fragment.app

abstract class DialogFragment2 : DialogFragment() {
    fun showAllowingStateLoss(manager: FragmentManager, tag: String) {
        mDismissed = false
        mShownByMe = true
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }

    fun showAllowingStateLoss(transaction: FragmentTransaction, tag: String): Int {
        mDismissed = false
        mShownByMe = true
        mViewDestroyed = false
        transaction.add(this, tag)
        mBackStackId = transaction.commitAllowingStateLoss()
        return mBackStackId
    }
}
