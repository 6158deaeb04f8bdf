/*
 * The Kuaishou SDK's custom controller with the SDK's default answers.
 */
package com.welrera.ads;

public class KsCustomController extends com.kwad.sdk.api.KsCustomController {
}
