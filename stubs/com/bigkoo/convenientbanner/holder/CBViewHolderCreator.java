/*
 * Small working replacement of ConvenientBanner's CBViewHolderCreator, written for this project
 * from its callers; it is not the ConvenientBanner library. Gives the banner a new Holder for each
 * page it makes.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
