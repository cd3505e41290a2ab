// Stand-in for the unserved image-picker library com.vmb.fileSelect: called members only.
package com.vmb.fileSelect;

public interface FileSelectorCallBack {
    void onResponse(FileSelectorData data);
}
