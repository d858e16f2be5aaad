/*
 * Declares a video religious screen with only BaseFragment's behaviour.
 */
package com.lanratia.android.user_interface.religious

import com.lanratia.android.user_interface.BaseFragment

class VideoReligiousFragment : BaseFragment()
