// Stand-in for the GalleryPick library (no registry serves it): what the host hears of a pick.
// onStart, then onSuccess with the picked images' file paths, onCancel or onError, then onFinish.
package com.yancy.gallerypick.inter;

import java.util.List;

public interface IHandlerCallBack {

    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
