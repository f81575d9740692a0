/*
 * Declares a full-screen sheet type that adds nothing to FullScreenSheet.
 */
package app.bottomsheet

class CircleReplyDefaults : FullScreenSheet()
