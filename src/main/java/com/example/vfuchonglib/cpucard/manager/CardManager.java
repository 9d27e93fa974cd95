/*
 * Entry points that turn an NFC tag, passed as a Parcelable, into card data. The loadCPU variants
 * cast it to Tag, wrap its IsoDep in Iso7816.Tag, connect, and hand off to PbocUtil.load with an
 * issuer code. A failed connect returns a CardBaseInfo carrying code "341" instead of throwing.
 * sendAPDU passes a raw command through PbocCard. TECHLISTS and FILTERS have the shape of the
 * tech-list and filter arguments of Android NFC foreground dispatch.
 */
package com.example.vfuchonglib.cpucard.manager;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcBarcode;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.nfc.tech.TagTechnology;
import android.os.Parcelable;
import android.text.TextUtils;

import com.example.vfuchonglib.cpucard.CardBaseInfo;
import com.example.vfuchonglib.cpucard.util.Iso7816;
import com.example.vfuchonglib.cpucard.util.PbocCard;
import com.example.vfuchonglib.cpucard.util.PbocUtil;

import java.io.IOException;

@SuppressLint("NewApi")
public class CardManager {
	
	/**
	 * Each inner array names a single technology, so under Android's tech-list matching a tag that
	 * supports any one of them matches.
	 */
	public static String[][] TECHLISTS;
	public static IntentFilter[] FILTERS;
	
	static {
		// Any exception here, such as the IntentFilter constructor rejecting its MIME type, is
		// swallowed, and a field not yet assigned stays null.
		try {
			TECHLISTS = new String[][] {
					{IsoDep.class.getName()},
					{NfcV.class.getName()},
					{NfcF.class.getName()},
					{MifareClassic.class.getName()},
					{MifareUltralight.class.getName()},
					{Ndef.class.getName()},
					{NdefFormatable.class.getName()},
					{NfcA.class.getName()},
					{NfcB.class.getName()},
					{NfcBarcode.class.getName()},
					{TagTechnology.class.getName()}
			};

			FILTERS = new IntentFilter[] {
					new IntentFilter("android.nfc.action.TECH_DISCOVERED", "*/*")
			};
		}catch(Exception e) {
		}
	}

	/**
	 * 加载CPU卡信息
	 * @param tagFromIntent
	 * @param Ficd
	 */
	public static CardBaseInfo loadCPU(Parcelable tagFromIntent, String Ficd) throws Exception {

		// The cast throws ClassCastException for anything that is not a Tag, and IsoDep.get
		// returns null when the tag lacks ISO-DEP.
		Tag tag = (Tag) tagFromIntent;
		IsoDep iop = IsoDep.get(tag);
		Iso7816.Tag tech = new Iso7816.Tag(iop);

		CardBaseInfo cardBaseInfo = new CardBaseInfo();
		try {
			tech.connect();
		} catch (Exception e1) {
			e1.printStackTrace();
			// A connect failure comes back as a result with code "341" rather than as an
			// exception, so callers must check the code.
			cardBaseInfo.setCode("341");
			return cardBaseInfo;
		}

		CardBaseInfo info = null;

		// TextUtils.isEmpty treats null and "" alike, so both fall back to issuer code "1000".
		if(!TextUtils.isEmpty(Ficd)){
			info = PbocUtil.load(tech, Ficd);
		}else{
			info = PbocUtil.load(tech, "1000");
		}
		return info;
	}

	/**
	 * 加载M1卡信息
	 * @param tagFromIntent
	 */
	public static CardBaseInfo loadM1(Parcelable tagFromIntent, String Ficd)
			throws Exception {

		Tag tag = (Tag) tagFromIntent;

		CardBaseInfo cardBaseInfo = new CardBaseInfo();

		NfcA nfca = NfcA.get(tag);

		try {
			nfca.connect();
		} catch (Exception e1) {
			e1.printStackTrace();
			// Connect failure gives the same "341" result as in loadCPU.
			cardBaseInfo.setCode("341");
			return cardBaseInfo;
		}

		try {
			nfca.close();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		return null;
	}

	/**
	 * 按照APDU命令格式发送指令
	 *
	 * @param intent 当前NFC标签
	 * @param param  APDU指令
	 * @throws IOException
	 */
	public static String sendAPDU(Parcelable intent, String param) throws IOException {
		Tag tag = (Tag) intent;
		IsoDep iop = IsoDep.get(tag);

		// IsoDep.get yields null for tags without ISO-DEP, and in that case nothing is sent and
		// null is returned.
		if (iop != null) {
			String res = PbocCard.sendAPDU(iop, param);
			if (res != null)
				return res;
		}
		return null;
	}

	/**
	 * Behaves like the two-argument loadCPU with Ficd fixed to "1000", and returns PbocUtil.load's
	 * result as it is, including null.
	 */
	public static CardBaseInfo loadCPU(Parcelable tagFromIntent) throws Exception {
		Tag tag = (Tag) tagFromIntent;
		IsoDep iop = IsoDep.get(tag);
		Iso7816.Tag tech = new Iso7816.Tag(iop);

		CardBaseInfo cardBaseInfo = new CardBaseInfo();
		try {
			tech.connect();
		} catch (Exception e1) {
			e1.printStackTrace();
			cardBaseInfo.setCode("341");
			return cardBaseInfo;
		}

		CardBaseInfo info = PbocUtil.load(tech, "1000");
		if (info != null) {
			return info;
		}
		return null;
	}
}
