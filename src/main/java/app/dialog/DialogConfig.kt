package app.dialog

/** What PrivacyDialogFragment shows and does; tipParts gives five parts, 1 and 3 being links. */
class DialogConfig {
    var title: (() -> String)? = null
    var content: (() -> String)? = null
    var tipParts: (() -> Array<String>)? = null
    var onFirstLinkClick: (() -> Unit)? = null
    var onSecondLinkClick: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    var onDone: (() -> Unit)? = null
}
