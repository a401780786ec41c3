// Stand-in for the host app's page of an anchor's live replays.
package com.yymobile.core.mobilelive;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AnchorReplayInfo {
    public List<AnchorReplayPageInfo> replayList = new ArrayList<>();
    public boolean lastPage;

    public boolean isLastPage() {
        return lastPage;
    }

    /** One replay. */
    public static class AnchorReplayPageInfo implements Parcelable {
        public String liveId;
        public String title;
        public String imageUrl;
        public String videoUrl;
        public long anchorUid;
        public int recordViewer;
        public int guestCount;

        public AnchorReplayPageInfo() {
        }

        protected AnchorReplayPageInfo(Parcel in) {
            liveId = in.readString();
            title = in.readString();
            imageUrl = in.readString();
            videoUrl = in.readString();
            anchorUid = in.readLong();
            recordViewer = in.readInt();
            guestCount = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(liveId);
            dest.writeString(title);
            dest.writeString(imageUrl);
            dest.writeString(videoUrl);
            dest.writeLong(anchorUid);
            dest.writeInt(recordViewer);
            dest.writeInt(guestCount);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AnchorReplayPageInfo> CREATOR = new Creator<AnchorReplayPageInfo>() {
            @Override
            public AnchorReplayPageInfo createFromParcel(Parcel in) {
                return new AnchorReplayPageInfo(in);
            }

            @Override
            public AnchorReplayPageInfo[] newArray(int size) {
                return new AnchorReplayPageInfo[size];
            }
        };
    }
}
