package communication

import com.wa.airfun.model.ActionModel

/** The actions the watch offers, in page order; replaced when the watch sends another list. */
class ActionCommunication {
    var actions: List<ActionModel> = ActionModel.buildList()
}
