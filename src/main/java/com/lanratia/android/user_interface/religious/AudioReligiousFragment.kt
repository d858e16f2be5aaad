/*
 * Declares a religious audio page with no behaviour of its own beyond BaseFragment.
 */
package com.lanratia.android.user_interface.religious

import com.lanratia.android.user_interface.BaseFragment

class AudioReligiousFragment : BaseFragment()
