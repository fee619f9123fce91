/*
 * Inherits all message handling from FirebaseMessagingService and overrides nothing.
 */
package com.nortarel.unknown;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
}
