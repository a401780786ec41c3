// Stand-in for the host's public API marker of the live room's vote module.
package com.yy.live.publicapi;

public interface IVoteApi {
}
