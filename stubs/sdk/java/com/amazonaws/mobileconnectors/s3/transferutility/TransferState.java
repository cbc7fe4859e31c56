package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * Stand-in for the AWS SDK's transfer states (S3 can't be reached here): the ones the stand-in
 * upload passes through.
 */
public enum TransferState {
    WAITING,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
