package com.oa8000.component.attachment;

import android.content.Context;
import android.util.AttributeSet;

import com.oa8000.component.showAttachment.ShowAttachmentView;

/**
 * 附件列表，与ShowAttachmentView相同
 */
public class AttachmentView extends ShowAttachmentView {

    public AttachmentView(Context context) {
        super(context);
    }

    public AttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
