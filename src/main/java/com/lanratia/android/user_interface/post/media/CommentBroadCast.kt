package com.lanratia.android.user_interface.post.media

/**
 * Only declared, never set, as a field of AllPostFragment and MyPostFragment.
 */
class CommentBroadCast
