/*
 * Video ad requests, built by AdRequest's builder with no parameters of its own.
 */
package ad.rewardvideo

import network.AdRequest

/**
 * A request for a video ad.
 */
class VideoAdRequest {
    class Builder : AdRequest.Builder<Builder>()
}
