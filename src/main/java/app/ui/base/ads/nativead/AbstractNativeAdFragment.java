/*
 * Base for list fragments that mix content items with native ad models. insertNativeAds rewrites
 * an incoming batch in place, adding a subclass-built ad model before each item whose running
 * position is a positive multiple of three. Positions continue from the current list when
 * appending. onDestroy walks the current list and releases every entry that reports itself as a
 * native ad before the fragment is torn down.
 */
package app.ui.base.ads.nativead;

import com.ypylibs.data.model.BaseNativeModel;

import app.common.fragment.AdConfig;
import com.sollano.iptv.pro.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AbstractNativeAdFragment<T extends BaseNativeModel> extends BaseFragment<T> {

    /**
     * Inserts an ad model at every third position of the combined list.
     */
    public final void insertNativeAds(ArrayList<T> mbMediaModels, boolean insertAdsToCurrentList) {
        try {
            if (mbMediaModels == null || mbMediaModels.size() <= 0)
                return;

            AdConfig adManager = getAdConfig();
            // When the config type equals 7 the batch is left unchanged.
            if (adManager.getType() != 7) {
                // Offsets positions so an appended batch continues the pattern. With 5 items shown
                // and a batch of 3, positions run 5, 6, 7, so the batch becomes item0, ad, item1,
                // item2. Positions count only content items: a fresh batch of 7 gains ads before
                // positions 3 and 6.
                int curListCount = 0;
                if (insertAdsToCurrentList && getListModels() != null) {
                    ArrayList<T> curList = getListModels();
                    curListCount = curList.size();
                }

                int adListCount = mbMediaModels.size();

                ArrayList<T> adsModels = new ArrayList<>();
                // The network is checked once per batch; when offline, items are kept but no ads
                // are added.
                boolean networkAvailable = NetworkUtils.INSTANCE.isNetworkAvailable(getHostActivity());
                for (int i = 0; i < adListCount; i++) {
                    int index = curListCount + i;
                    if (networkAvailable && index > 0 && index % 3 == 0) {
                        adsModels.add(createAdModel(index));
                    }
                    adsModels.add(mbMediaModels.get(i));
                }

                // The list is changed in place so the caller's reference holds the merged result.
                mbMediaModels.clear();
                mbMediaModels.addAll(adsModels);
            }

        } catch (Exception e) {
            // Exceptions are only printed; a failure before the clear leaves the batch as it was
            // given.
            e.printStackTrace();
        }
    }

    /**
     * @param index current data index
     */
    public abstract T createAdModel(int index);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onDestroy() {
        try {
            if (getListModels() != null) {
                ArrayList<T> curList = getListModels();
                if (curList.size() > 0) {
                    Iterator<T> it = curList.iterator();
                    while (it.hasNext()) {
                        BaseNativeModel mbMediaModel = it.next();
                        // Only ad entries get onDestroyAds, and this runs before super.onDestroy.
                        if (mbMediaModel.isNativeAds()) {
                            mbMediaModel.onDestroyAds();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


}
