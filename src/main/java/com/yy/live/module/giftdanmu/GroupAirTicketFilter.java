/*
 * Finds group ticket markup in chat text, records where each one sits and which group alias id it
 * carries, and covers each such range with an image span that shows the ticket drawable.
 * parseGroupTicket does the scanning both for span building and for outside callers. The drawable
 * is loaded on the first message that contains a ticket and kept in the inherited ticketDrawable
 * field.
 */
package com.yy.live.module.giftdanmu;

import android.content.Context;
import android.text.Spannable;

import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroupAirTicketFilter extends DanmuAirTicketFilter {
	/**
	 * Matches a case-insensitive scheme prefix, a fixed group path and a decimal gaid value; the
	 * prefix and path contain no digits, so the first digit run in a match is the gaid.
	 */
	private static final Pattern GROUP_TICKET_PATTERN = Pattern.compile("(((?i)yy)://qun-\\[gaid=([0-9]+)&action=add])");
	private static final Pattern NUMBER_PATTERN = Pattern.compile("[0-9]+");
	
	public GroupAirTicketFilter(int icon) {
		super(icon);
	}

	/**
	 * Start is inclusive and end exclusive, both as reported by Matcher on the scanned string.
	 */
	public static class GroupTicketInfo{
		public int start;
		public int end;
		public long groupAliasId;
		public GroupTicketInfo(int start, int end, long aliasId) {
			this.start = start;
			this.end = end;
			this.groupAliasId = aliasId;
		}
		@Override
		public String toString() {
			return "[start = " + start + "; end = " + end + "; groupId = " + groupAliasId + "]";
		}
	}
	
	public static List<GroupTicketInfo> parseGroupTicket(String msg) {
		List<GroupTicketInfo> infoList = new ArrayList<GroupTicketInfo>();
		Matcher matcher = GROUP_TICKET_PATTERN.matcher(msg);
		// Worked example: a match from 5 to 40 whose gaid is 123 yields start 5, end 40, id 123.
		// Each match adds at most one entry, in text order.
		while (matcher.find()) {
			String groupMsg = msg.substring(matcher.start(), matcher.end());
			Matcher numberMatcher = NUMBER_PATTERN.matcher(groupMsg);
			try {
				if (numberMatcher.find()) {
					infoList.add(new GroupTicketInfo(matcher.start(), matcher.end(),
							Long.parseLong(groupMsg.substring(numberMatcher.start(), numberMatcher.end()))));
				}
			} catch (NumberFormatException e) {
				// A gaid too long for a long fails to parse; that match is logged and skipped
				// while scanning continues.
				MLog.error("ticketDev", "parse Channel sid or subSid error :%s", e);
			}
		}
		return infoList;
	}
	
	public static boolean isYGroupTicketMessage(CharSequence msg) {
		return GROUP_TICKET_PATTERN.matcher(msg).find();
	}

	/**
	 * 将消息里的群飞机票标记替换为指定字符串
	 * 
	 * @param message
	 *            消息内容
	 * @param givenStr
	 *            消息里的群飞机票标记要替换成的文本
	 *            
	 * @return 替换并去掉首尾空白后的消息
	 */
	public static String replaceGroupTicketWithGivenStr(String message, String givenStr) {
		Matcher matcher = GROUP_TICKET_PATTERN.matcher(message);
		return matcher.replaceAll(givenStr).trim();
	}
	
	@Override
	public Spannable filterSpan(Context context, Spannable spannable) {
		// Messages without a ticket are returned untouched and never load the drawable; with a
		// ticket, only the drawable is prepared here and the text is still returned unchanged.
		if (!isYGroupTicketMessage(spannable)) {
			return spannable;
		}
		if (ticketDrawable == null) {
			ticketDrawable = getTicketDrawable(context);
		}
		return spannable;
	}
	
	@Override
	public void parseSpannable(Context context, Spannable spannable, int maxWidth) {
		parseSpannable(context, spannable, maxWidth, null);
	}
	
	@Override
	public void parseSpannable(Context context, Spannable spannable, int maxWidth, Object tag) {
		if (!isYGroupTicketMessage(spannable)) {
			return;
		}
		if (ticketDrawable == null) {
			ticketDrawable = getTicketDrawable(context);
		}
		setSpannable(spannable, maxWidth);
	}
	
	private void setSpannable(Spannable spannable) {
		setSpannable(spannable, Integer.MAX_VALUE);
	}
	
	private void setSpannable(Spannable spannable, int maxWidth) {
		// Offsets come from spannable.toString(), which holds the same characters, so they index
		// the spannable directly.
		List<GroupTicketInfo> infos = parseGroupTicket(spannable.toString()); 
		for (GroupTicketInfo info : infos) {
			// The span carries the alias id as text along with the drawable and covers the whole
			// matched markup, exclusive at both ends.
			CustomImageSpan airTicketSpan = new CustomImageSpan(ticketDrawable,
					String.valueOf(info.groupAliasId));
			setSpannable(FP.toList(airTicketSpan), spannable, info.start, info.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
