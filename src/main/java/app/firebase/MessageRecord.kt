/*
 * Gives a stored model a settable key: the name of its database node.
 */
package app.firebase

/**
 * A model stored under a key of its own (a message, a chat): FirebaseDataHelper hands it the
 * snapshot's key when it is read, and FirebaseChatRepository writes it back under that key.
 */
interface MessageRecord {
    var key: String?
}
