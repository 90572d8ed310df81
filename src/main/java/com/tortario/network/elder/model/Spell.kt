/*
 * Describes a spell that a Moshi-generated adapter reads from JSON and that Android passes between
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the same
 * fields in the same order, so adding, removing or reordering a field means changing both methods
 * together. Lists of nested objects are stored as a count followed by each element, and each
 * nullable config is stored as a presence flag followed by its value. When a JSON key is missing,
 * the constructor default fills that field.
 */
package com.tortario.network.elder.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

/**
 * Moshi builds the adapter at compile time; spellName, id and spellType have no defaults, so the
 * JSON must supply them or parsing fails.
 */
@JsonClass(generateAdapter = true)
data class Spell(

        @Json(name = "spell_name")
        val spellName: String,

        @Json(name = "description")
        val description: String = "",

        @Json(name = "spell_active")
        val isActive: Boolean = false,

        @Json(name = "difficulty")
        val difficulty: Int = 0,

        @Json(name = "id")
        val id: String,

        @Json(name = "incantation_name")
        val incantationName: String = "",

        @Json(name = "pronunciation")
        val pronunciation: String = "",

        @Json(name = "spell_type")
        val spellType: String,

        @Json(name = "image_gesture")
        val imageGesture: String = "",

        @Json(name = "image_pretty")
        val imagePretty: String = "",

        @Json(name = "images_pell_path")
        val imageSpellPath: String = "",

        @Json(name = "image_thumbnail")
        val imageThumbnail: String = "",

        @Json(name = "video_payoff")
        val videoPayoff: String? = null,

        @Json(name = "compatible_devices")
        val compatibleDevices: List<Device> = arrayListOf(),

        @Json(name = "audio_bank_payoff")
        val audioBankPayoff: List<String> = arrayListOf(),

        @Json(name = "image_backgrounds")
        val imageBackgrounds: List<String> = arrayListOf(),

        @Json(name = "spell_uses")
        val spellUses: List<SpellUse> = arrayListOf(),

        @Json(name = "config_display")
        val configDisplay: ConfigDisplay? = null,

        @Json(name = "config_wand")
        val configWand: ConfigWand? = null,

        @Json(name = "config_wandbox")
        val configWandbox: ConfigWandbox? = null,

        @Json(name = "config_smartlamp")
        val configSmartlamp: ConfigSmartlamp? = null,

        @Json(name = "config_enchanted_object")
        val configEnchantedObject: ConfigEnchantedObject? = null,

        @Json(name = "model3d")
        val model3d: String? = null,

        @Json(name = "spell_background_color")
        val spellBackgroundColor: String = "0D1E23",

        @Json(name = "notable_uses")
        val notableUses: String? = null,

        @Json(name = "required_level")
        val requiredLevel: Int = Integer.MAX_VALUE

) : Parcelable{

    // Writes fields in the exact order createFromParcel reads them; a mismatch shifts every later
    // read onto the wrong bytes.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(spellName)
        parcel.writeString(description)
        // A Boolean is stored as an int, 1 or 0, and read back as "not zero".
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeInt(difficulty)
        parcel.writeString(id)
        parcel.writeString(incantationName)
        parcel.writeString(pronunciation)
        parcel.writeString(spellType)
        parcel.writeString(imageGesture)
        parcel.writeString(imagePretty)
        parcel.writeString(imageSpellPath)
        parcel.writeString(imageThumbnail)
        parcel.writeString(videoPayoff)
        // The count comes first so the reader knows how many Device records follow: two devices
        // write 2 and then two records, while an empty list writes only 0.
        parcel.writeInt(compatibleDevices.size)
        // Each Device writes its fields inline with no class name, so the reader must call
        // Device.CREATOR directly rather than a generic readParcelable.
        compatibleDevices.forEach { it.writeToParcel(parcel, flags) }
        // writeStringList stores its own length, which is why these two lists need no separate
        // count and are read with createStringArrayList.
        parcel.writeStringList(audioBankPayoff)
        parcel.writeStringList(imageBackgrounds)
        parcel.writeInt(spellUses.size)
        spellUses.forEach { it.writeToParcel(parcel, flags) }
        // Each optional config is preceded by a presence flag: 0 for null, 1 for a written value
        if (configDisplay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            configDisplay.writeToParcel(parcel, flags)
        }

        if (configWand == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            configWand.writeToParcel(parcel, flags)
        }

        if (configWandbox == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            configWandbox.writeToParcel(parcel, flags)
        }

        if (configSmartlamp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            configSmartlamp.writeToParcel(parcel, flags)
        }

        if (configEnchantedObject == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            configEnchantedObject.writeToParcel(parcel, flags)
        }

        // writeString accepts null, so nullable strings need no presence flag and read back as
        // null.
        parcel.writeString(model3d)
        parcel.writeString(spellBackgroundColor)
        parcel.writeString(notableUses)
        parcel.writeInt(requiredLevel)
    }

    // Returns 0 because no file descriptors or other special objects are written.
    override fun describeContents(): Int {
        return 0
    }

    // Rebuilds a Spell by reading values in the same sequence that writeToParcel wrote them.
    class Creator : Parcelable.Creator<Spell> {

        override fun createFromParcel(parcel: Parcel): Spell {

            // The !! holds only when the fields were written non-null; a parcel that is out of
            // step or written by other code throws NullPointerException here.
            val mSpellName = parcel.readString()!!
            val mDescription = parcel.readString()!!
            val mIsActive = parcel.readInt() != 0
            val mDifficulty = parcel.readInt()
            val mId = parcel.readString()!!
            val mIncantationName = parcel.readString()!!
            val mPronunciation = parcel.readString()!!
            val mSpellType = parcel.readString()!!
            val mImageGesture = parcel.readString()!!
            val mImagePretty = parcel.readString()!!
            val mImageSpellPath = parcel.readString()!!
            val mImageThumbnail = parcel.readString()!!
            val mVideoPayoff = parcel.readString()
            val mCompatibleDevicesSize = parcel.readInt()
            // The stored count is used as the initial capacity; a negative count makes the
            // ArrayList constructor throw.
            val mCompatibleDevices = ArrayList<Device>(mCompatibleDevicesSize)
            // With a count of 0 the range 0..-1 is empty, so nothing is read; a count of 3 reads
            // three Device records.
            for (i in 0..(mCompatibleDevicesSize - 1)) {
                mCompatibleDevices.add(Device.CREATOR.createFromParcel(parcel))
            }

            val mAudioBankPayoff = parcel.createStringArrayList()!!
            val mImageBackgrounds = parcel.createStringArrayList()!!
            val mSpellUsesSize = parcel.readInt()
            val mSpellUses = ArrayList<SpellUse>(mSpellUsesSize)
            for (i in 0..(mSpellUsesSize - 1)) {
                // parcelableCreator looks up SpellUse's CREATOR, which must read the same layout
                // that SpellUse.writeToParcel produced above.
                mSpellUses.add(parcelableCreator<SpellUse>().createFromParcel(parcel))
            }

            // Any nonzero flag means a value follows; the writer only emits 0 or 1.
            val mConfigDisplayNullChecker = parcel.readInt()
            val mConfigDisplay =  if (mConfigDisplayNullChecker == 0) null else ConfigDisplay.CREATOR.createFromParcel(parcel)

            val mConfigWandNullChecker = parcel.readInt()
            val mConfigWand = if (mConfigWandNullChecker == 0) null else ConfigWand.CREATOR.createFromParcel(parcel)

            val mConfigWandboxNullChecker = parcel.readInt()
            val mConfigWandbox = if (mConfigWandboxNullChecker == 0) null else ConfigWandbox.CREATOR.createFromParcel(parcel)

            val mConfigSmartlampNullChecker = parcel.readInt()
            val mConfigSmartlamp = if (mConfigSmartlampNullChecker == 0) null else ConfigSmartlamp.CREATOR.createFromParcel(parcel)

            val mConfigEnchantedObjectNullChecker = parcel.readInt()
            val mConfigEnchantedObject = if (mConfigEnchantedObjectNullChecker == 0) null else ConfigEnchantedObject.CREATOR.createFromParcel(parcel)

            // Read without !! so a null written for model3d comes back as null.
            val mModel3d = parcel.readString()
            val mSpellBackgroundColor = parcel.readString()!!

            val mNotableUses = parcel.readString()
            val mRequiredLevel = parcel.readInt()

            // The arguments are positional and must follow the constructor's parameter order;
            // swapping two String arguments would still compile but would silently mix up fields.
            return Spell(mSpellName,
                    mDescription,
                    mIsActive,
                    mDifficulty,
                    mId,
                    mIncantationName,
                    mPronunciation,
                    mSpellType,
                    mImageGesture,
                    mImagePretty,
                    mImageSpellPath,
                    mImageThumbnail,
                    mVideoPayoff,
                    mCompatibleDevices,
                    mAudioBankPayoff,
                    mImageBackgrounds,
                    mSpellUses,
                    mConfigDisplay,
                    mConfigWand,
                    mConfigWandbox,
                    mConfigSmartlamp,
                    mConfigEnchantedObject,
                    mModel3d,
                    mSpellBackgroundColor,
                    mNotableUses,
                    mRequiredLevel)
        }

        /**
         * Supports reading arrays of Spell from a Parcel; the slots start null and are filled by
         * createFromParcel.
         */
        override fun newArray(size: Int): Array<Spell?> {
            return arrayOfNulls(size)
        }
    }

    // @JvmField exposes CREATOR as a static field named CREATOR, which Android looks up by
    // reflection to unparcel a Spell.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Spell> = Creator()
    }
}
