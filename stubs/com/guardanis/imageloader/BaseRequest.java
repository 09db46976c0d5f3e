// Stand-in for the image loader library's request: CampaignImage only holds it, and no code calls
// any of its members.
package com.guardanis.imageloader;

public class BaseRequest {
}
