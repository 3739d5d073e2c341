package com.sollano.iptv.app.input

import java.io.File

/** A profile update; empty pushToken, avatar or name leave that field as it is. */
class ProfileUpdateInput(val id: Long, val token: String, val pushToken: String, var name: String, var avatar: String)

/** An avatar upload; avatar is the current one, replaced on the back end by file. */
class UploadAvatarInput(val id: Long, val token: String, val avatar: String, var file: File? = null)
