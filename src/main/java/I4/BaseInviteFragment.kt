package I4

import app.base.BaseFragment

/**
 * Hilt base of InviteFriendFragment (what Hilt generates as Hilt_InviteFriendFragment): every field
 * the screen reads is BaseFragment's, which InjectableActivityFragment injects on attach.
 */
abstract class BaseInviteFragment : BaseFragment()
