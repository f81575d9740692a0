/*
 * Declares one operation turning a BannerViewHolder and CircleExitType into a BannerViewHolder.
 */
package app.media.transform;

import circle.CircleExitType;

import banner.BannerViewHolder;

public interface Transformer {
    BannerViewHolder transform(BannerViewHolder bannerViewHolder, CircleExitType circleExitType);
}
