package com.wellelia.irita.activity.merchant

import kr.co.namee.permissiongen.PermissionSuccess

/**
 * Creates an event (ticket): the create form of EventsCreateCardActivity with extra "type" activity
 * (venue, start and end, uses per ticket).
 */
class EventsCreateActivity : EventsCreateCardActivity() {
    // PermissionGen calls only the methods this class declares.
    @PermissionSuccess(requestCode = 10002)
    private fun selectEventPhoto() = selectPhoto()

    @PermissionSuccess(requestCode = 10001)
    private fun takeEventPhoto() = takePhoto()
}
