/*
 * Maps a guild hat score to a level from 0 to 7. It also maps a level plus gender to a hat
 * drawable and to a placement (x and y offset plus side) for drawing the hat on a seat. Levels
 * outside 1..7 are clamped when choosing a placement but get no drawable.
 */
package app.callbacks2;

import com.callanex.uikit.livekit.R;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class HatResources {
   public static boolean guildHatsEnabled;
   /**
    * Same map object as hatScores, so a write through either name is seen through both.
    */
   public static final LinkedHashMap cache = new LinkedHashMap<>();
   public static final LinkedHashSet<kotlin.jvm.functions.Function0<kotlin.Unit>> listeners = new LinkedHashSet<>();
   /** The seated users' guild hat scores, as the room sync names the cache. */
   public static final LinkedHashMap<String, Long> hatScores = cache;
   /**
    * Ascending, with one threshold per level; a score that reaches the nth threshold has level n.
    */
   public static final long[] scoreThresholds = {1000L, 10000L, 40000L, 100000L, 250000L, 500000L, 1000000L};
   public static final int[] maleHatIds = {R.drawable.guild_hat_male_1, R.drawable.guild_hat_male_2,
         R.drawable.guild_hat_male_3, R.drawable.guild_hat_male_4, R.drawable.guild_hat_male_5,
         R.drawable.guild_hat_male_6, R.drawable.guild_hat_male_7};
   public static final int[] femaleHatIds = {R.drawable.guild_hat_female_1, R.drawable.guild_hat_female_2,
         R.drawable.guild_hat_female_3, R.drawable.guild_hat_female_4, R.drawable.guild_hat_female_5,
         R.drawable.guild_hat_female_6, R.drawable.guild_hat_female_7};

   // The level is the number of thresholds the score reaches.
   public static int levelForScore(long score) {
      // Example: 45000 reaches 1000, 10000 and 40000, giving level 3. A score of 999 gives 0, and
      // 1000000 or more gives 7. Because the list ascends, the count equals the highest level
      // reached.
      long[] thresholds = HatResources.scoreThresholds;
      int level = 0;
      for (long threshold : thresholds) {
         if (score >= threshold) {
            level++;
         }
      }
      return level;
   }

   /**
    * Clamps level into 1..7 first, so level 0 uses the first entry and level 9 uses the last.
    * Gender must equal "FEMALE" exactly (case counts, null allowed) to get the female table; any
    * other value gets the male one. Both tables are rebuilt on every call.
    */
   public static SeatPlacement placementFor(int level, String gender) {
      int index = RangesKt.coerceIn(level, 1, 7) - 1;
      return (StringsKt.equals(gender, "FEMALE", false)
            ? new SeatPlacement[]{new SeatPlacement(-20.0F, -20.0F, 56.51F), new SeatPlacement(-15.36F, -15.36F, 47.22F),
            new SeatPlacement(-19.0F, -16.0F, 49.78F), new SeatPlacement(-20.0F, -20.0F, 53.07F), new SeatPlacement(-21.0F, -23.0F, 58.21F),
            new SeatPlacement(-21.0F, -23.0F, 58.21F), new SeatPlacement(-21.0F, -23.0F, 58.21F)}
            : new SeatPlacement[]{new SeatPlacement(-4.0F, -22.0F, 56.51F), new SeatPlacement(-18.0F, -20.0F, 55.01F),
            new SeatPlacement(-22.0F, -22.0F, 55.48F), new SeatPlacement(-21.29F, -21.29F, 55.66F), new SeatPlacement(-18.0F, -23.0F, 58.21F),
            new SeatPlacement(-17.0F, -23.0F, 58.21F), new SeatPlacement(-18.0F, -19.62F, 61.52F)})[index];
   }

   /**
    * Returns 0 when level is outside 1..7 or when gender is neither "MALE" nor "FEMALE" exactly. A
    * valid level maps to the index one below it, for example level 3 to index 2.
    */
   public static int hatResource(int level, String gender) {
      int resource = 0;
      if (1 <= level && level < 8) {
         if (StringsKt.equals(gender, "MALE", false)) {
            resource = maleHatIds[level - 1];
         } else if (StringsKt.equals(gender, "FEMALE", false)) {
            resource = femaleHatIds[level - 1];
         }
      }
      return resource;
   }
}
