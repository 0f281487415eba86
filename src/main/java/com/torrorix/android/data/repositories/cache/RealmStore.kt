/*
 * Keeps the app's local Realm cache of test results, profile, elite, schedule and BAC entries,
 * converting between domain entities and cache models through the mapper fields. Every method
 * opens the default Realm instance and closes it with use, so init must run first. Test results
 * use their date in epoch seconds as id, which drives range queries, chronological sorting and
 * age-based pruning, while an uploaded flag tracks which still need sending. Profile, elite and
 * schedule are written with id 0, and reads fall back to a default entity when nothing is stored.
 */
package com.torrorix.android.data.repositories.cache

import com.torrorix.android.data.repositories.cache.mappers.CacheEliteMapper
import com.torrorix.android.data.repositories.cache.mappers.CacheProfileMapper
import com.torrorix.android.data.repositories.cache.mappers.CacheScheduleMapper
import com.torrorix.android.data.repositories.cache.mappers.CacheTestResultMapper
import com.torrorix.android.data.repositories.cache.models.CacheBAC
import com.torrorix.android.data.repositories.cache.models.CacheElite
import com.torrorix.android.data.repositories.cache.models.CacheProfile
import com.torrorix.android.data.repositories.cache.models.CacheSchedule
import com.torrorix.android.data.repositories.cache.models.CacheTestResult
import com.torrorix.android.domain.entities.BAC
import com.torrorix.android.domain.entities.Elite
import com.torrorix.android.domain.entities.Profile
import com.torrorix.android.domain.entities.Schedule
import com.torrorix.android.domain.entities.TestResult

import io.realm.Realm

import org.threeten.bp.ZonedDateTime

import timber.log.Timber

object RealmStore {

    /**
     * map turns a domain entity into a cache model for writing; reverseMap turns a stored model
     * back into a domain entity.
     */
    private val resultMapper = CacheTestResultMapper()
    private val profileMapper = CacheProfileMapper()
    private val eliteMapper = CacheEliteMapper()
    private val scheduleMapper = CacheScheduleMapper()

    fun init(realm: Realm) {
        // Must come before removeResults, which, like every other method here, reads through
        // Realm.getDefaultInstance.
        Realm.setDefaultConfiguration(realm.configuration)
        // Prunes already-uploaded results older than 35 days at startup; results not yet uploaded
        // are kept.
        removeResults(35)
    }


    fun removeAll() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.deleteAll() }
        }
    }

    fun removeResults(olderThanDays: Int, isUploaded: Boolean = true) {
        val today = ZonedDateTime.now()
        // Results are stored with id equal to the epoch seconds of their date, so comparing id
        // with this cutoff compares dates: with olderThanDays 35, anything dated more than 35 days
        // before now matches.
        val compareDate = today.minusDays(olderThanDays.toLong())
        Timber.i("Today is $today - removing Realm results $olderThanDays old => Removing data before $compareDate")

        Realm.getDefaultInstance().use { realm ->
            val results = realm.where(CacheTestResult::class.java)
                .lessThan("id", compareDate.toEpochSecond().toInt())
                .equalTo("uploaded", isUploaded)
                .findAll()
            realm.executeTransaction { results.deleteAllFromRealm() }
        }
    }

    fun getResultCount(): Int {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(CacheTestResult::class.java).count().toInt()
        }
    }

    fun getResultsNotUploaded(): Collection<TestResult> {
        Realm.getDefaultInstance().use { realm ->
            val results = realm.where(CacheTestResult::class.java)
                .equalTo("uploaded", false)
                .sort("id").findAll()
            // Mapping happens inside use because managed Realm objects can no longer be read once
            // the instance is closed; sorting by id returns the oldest result first.
            return results.map { resultMapper.reverseMap(it) }
        }
    }

    fun retrieve(start: ZonedDateTime?, end: ZonedDateTime?): Collection<TestResult> {
        // A null start means from the epoch (0) and a null end means now; between includes both
        // bounds, so a result dated exactly at start or end is returned.
        val startTimestamp = start?.toEpochSecond()?.toInt() ?: 0
        val endTimestamp = end?.toEpochSecond()?.toInt() ?: ZonedDateTime.now().toEpochSecond().toInt()

        Realm.getDefaultInstance().use { realm ->
            val results = realm.where(CacheTestResult::class.java)
                .between("id", startTimestamp, endTimestamp)
                .sort("id").findAll()
            return results.map { resultMapper.reverseMap(it) }
        }
    }

    fun save(testResult: TestResult) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { _ ->
                val result = resultMapper.map(testResult).apply {
                    // The date becomes the id, so two results with the same date, to the second,
                    // are written under the same id.
                    id = testResult.date.toEpochSecond().toInt()
                }
                realm.insertOrUpdate(result)
            }
        }

    }

    fun markUploaded(result: TestResult) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { _ ->
                val cacheResult = resultMapper.map(result).apply {
                    // Rebuilds the record from the domain entity and writes it under the same
                    // date-derived id that save used, with uploaded set so removeResults may later
                    // prune it and getResultsNotUploaded skips it.
                    id = result.date.toEpochSecond().toInt()
                    uploaded = true
                }
                realm.insertOrUpdate(cacheResult)
            }
        }
    }

    fun getProfile(): Profile {
        Realm.getDefaultInstance().use { realm ->
            val profile = realm.where(CacheProfile::class.java).findFirst()
            if (profile != null) {
                return profileMapper.reverseMap(profile)
            }
        }
        return Profile()
    }

    fun save(profile: Profile) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { _ ->
                val cacheProfile = profileMapper.map(profile).apply { id = 0 }
                realm.insertOrUpdate(cacheProfile)
            }
        }
    }

    fun removeProfile() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val profile = realm.where(CacheProfile::class.java).findAll()
                profile?.deleteAllFromRealm()
            }
        }
    }

    fun delete(bac: BAC) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val bacs = realm.where(CacheBAC::class.java).findAll()
                // Matches by comparing the stored date string with bac.date.toString(), so both
                // must be formatted the same way; every matching row is deleted.
                bacs.forEach { cacheBac ->
                    if (cacheBac.date == bac.date.toString()) {
                        cacheBac.deleteFromRealm()
                    }
                }
            }
        }
    }


    fun getElite(): Elite {
        Realm.getDefaultInstance().use { realm ->
            val elite = realm.where(CacheElite::class.java).equalTo("id", 0).findFirst()
            if (elite != null) {
                return eliteMapper.reverseMap(elite)
            }
        }
        return Elite()
    }

    fun removeElite() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val elite = realm.where(CacheElite::class.java).equalTo("id", 0).findAll()
                elite?.deleteAllFromRealm()
            }
        }
    }

    fun save(elite: Elite) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { _ ->
                val cacheElite = eliteMapper.map(elite).apply { id = 0 }
                realm.insertOrUpdate(cacheElite)
            }
        }
    }

    fun getSchedule(): Schedule {
        Realm.getDefaultInstance().use { realm ->
            val schedule = realm.where(CacheSchedule::class.java).findFirst()
            if (schedule != null) {
                return scheduleMapper.reverseMap(schedule)
            }
        }

        return Schedule()
    }

    fun save(schedule: Schedule) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { _ ->
                val cacheSchedule = scheduleMapper.map(schedule).apply { id = 0 }
                realm.insertOrUpdate(cacheSchedule)
            }
        }
    }
}
